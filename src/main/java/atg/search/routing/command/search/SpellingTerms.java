package atg.search.routing.command.search;

import atg.search.routing.MergeException;

import java.util.List;

/**
 * Merges spelling results term by term; both lists must describe the same terms in the same
 * positions.
 */
class SpellingTerms {

    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SpellingTerms.java#3 $$Change: 1174377 $";

    /**
     * Merges a second spelling terms list into a first, modifying the first in place.
     */
    static public void merge(List<SpellingTerm> pExistingSpellingTerms, List<SpellingTerm> pSpellingTerms) throws MergeException {
        int numTerms = pExistingSpellingTerms.size();
        if (numTerms != pSpellingTerms.size()) {
            // Lists of different length are left as they are with no error, since terms could not
            // be paired by position.
            return;
        }
        for (int i0 = 0; i0 < numTerms; i0++) {
            SpellingTerm thisSt = pExistingSpellingTerms.get(i0);
            SpellingTerm thatSt = pSpellingTerms.get(i0);

            // Suggestion handling is somewhat convoluted, but the basic rule is this:
            // Favor _anything_ over a flag.  Of the flags, alternatesTermUsed is the best,
            // then unsearchable, then unknown.
            // In all other ways, concatenate suggestions.
            int numThisSuggs = thisSt.mSuggestions.size();
            int numThatSuggs = thatSt.mSuggestions.size();

            if (numThisSuggs > 0 && numThatSuggs == 0) 
                /* Empty suggestions*/ {
                // If the incoming term has no suggestions, the existing ones are dropped, so an
                // empty result wins over a non-empty one.
                thisSt.mSuggestions.clear();
            } else if (numThisSuggs == 0 && numThatSuggs > 0) 
                /* Nothing to do */ {
            } else if (numThisSuggs > 0 && numThatSuggs > 0) 
                /* Do some work*/ {
                // Only the first suggestion decides whether a term carries a flag.
                Suggestion firstCurrentSugg = thisSt.mSuggestions.get(0);
                Suggestion firstNewSugg = thatSt.mSuggestions.get(0);

                boolean isCurrentFlag = SpellingTerm.isFlag(firstCurrentSugg.getValue());
                boolean isNewFlag = SpellingTerm.isFlag(firstNewSugg.getValue());
                if (isCurrentFlag && isNewFlag) 
                    /* Things different only if the suggestions represent different flags*/ {
                    if (!firstCurrentSugg.getValue().equals(firstNewSugg.getValue())) 
                        /* They differ*/ {
                        if (SpellingTerm.isUnknown(firstCurrentSugg.getValue())) 
                            /* Whatever we have is better than unknown, so we just rep the first suggestion*/ {
                            thisSt.mSuggestions.clear();
                            thisSt.mSuggestions.add(firstNewSugg);
                        } else if (SpellingTerm.isUnknown(firstNewSugg.getValue())) 
                            /* Unknown is our worst suggestion*/ {
                        } else if (SpellingTerm.isUnsearchable(firstCurrentSugg.getValue())) 
                            /* Next best option*/ {
                            thisSt.mSuggestions.clear();
                            thisSt.mSuggestions.add(firstNewSugg);
                        } else if (SpellingTerm.isUnsearchable(firstNewSugg.getValue())) 
                            /* If previous case failed, this one must have been terms used*/ {
                        } else
                            /*Both are alternateTermsUsed*/ {
                            // both are alternate terms used, so concatenate their suggestions
                            thisSt.mSuggestions.addAll(thatSt.mSuggestions);
                        }
                    } else {
                        /*Both suggestions represent the same flag value so nothing to do*/
                    }
                } else if (isCurrentFlag) 
                    /* Current is a flag and new isn't, so replace current with new*/ {
                    thisSt.mSuggestions.clear();
                    thisSt.mSuggestions.addAll(thatSt.mSuggestions);
                } else if (isNewFlag) 
                    /* Nothing to do - current suggestion is not a flag and the new value is*/ {
                } else
                /*Merge suggestions*/ {
                    // Matching values add their frequencies; for example freq 3 merged with freq 2
                    // gives 5. Values not yet present are appended at the end.
                    boolean found = false;
                    for (Suggestion thatS : thatSt.mSuggestions) {
                        for (Suggestion thisS : thisSt.mSuggestions) {
                            if (thisS.getValue().equals(thatS.getValue())) {
                                thisS.setFreq(thisS.getFreq() + thatS.getFreq());
                                found = true;
                                break;
                            }
                        }
                        if (!found) 
                            /* no suggestion for the value existed in this term, so add the term from 'that' term*/ {
                            thisSt.mSuggestions.add(thatS);
                        }
                        else {
                            // Reset for the next incoming suggestion, since found is declared
                            // outside the outer loop.
                            found = false;
                        }
                    }
                }
            }
        }
    }

}
