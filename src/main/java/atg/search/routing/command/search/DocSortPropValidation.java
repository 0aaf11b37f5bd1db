package atg.search.routing.command.search;

/**
 * DocSortPropValidation This command validates a single document sort property.
 */

public class DocSortPropValidation extends BaseValidation {

    /**
     * Only the tag is set here; everything else comes from BaseValidation.
     */
    @Override
    public String getRequestTag() {
        // The tag names the element that carries the document sort property to validate.
        return "docSortProp";
    }
}
