package tech.velreto.tpdirect.model;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Checks on what the merchant hands to the SDK.
 */
public class Validation {

    /**
     * True for an absolute URI that parses: a scheme with an authority, such as
     * "https://shop.example/pay" or "myapp://pay", or a scheme with an opaque part, such as
     * "myapp:pay". Relative references and text that is no URI are false.
     */
    public static boolean isUriValid(String uriString) {
        try {
            URI uri = new URI(uriString);
            if (uri.getScheme() == null) {
                return false;
            }
            if (uri.isOpaque()) {
                return !uri.getSchemeSpecificPart().isEmpty();
            }
            return uri.getAuthority() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
