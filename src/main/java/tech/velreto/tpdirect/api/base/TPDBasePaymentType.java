/*
 * Base for payment types that holds an Android context and an event bus shared with subclasses.
 * Subclasses validate and store a return URL, make sure an observer is registered on the bus
 * before results come back, and can open a URL in another app.
 */
package tech.velreto.tpdirect.api.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import tech.velreto.tpdirect.api.TPDSetup;
import tech.velreto.tpdirect.exception.TPDCustomException;
import tech.velreto.tpdirect.model.IEventObserverable;
import tech.velreto.tpdirect.model.Validation;
import tech.velreto.tpdirect.utils.eventbus.EventBus;
import tech.velreto.tpdirect.utils.eventbus.ITappayEventBus;

public abstract class TPDBasePaymentType {
    protected final Context context;
    /**
     * Starts null. If nothing has set it, ensureEventObserverIsRegistered fills it with
     * EventBus.getDefault(). setEventBus can replace it at any time.
     */
    protected ITappayEventBus eventBus;

    public TPDBasePaymentType(Context context) {
        this.context = context;
    }

    /**
     * Repeated calls are harmless, because the isRegistered check keeps the same observer from
     * being registered twice.
     */
    public void ensureEventObserverIsRegistered(IEventObserverable eventObserverable) {
        if (eventBus == null) {
            setEventBus(EventBus.getDefault());
        }
        if (!eventBus.isRegistered(eventObserverable)) {
            eventBus.register(eventObserverable);
        }
    }

    public void preCheckReturnUrl(String returnUrl) {
        try {
            // Null is rejected before Validation runs. The thrown TPDCustomException leaves
            // through the catch below unchanged.
            if (returnUrl == null || !Validation.isUriValid(returnUrl)) {
                String error = "This return url is invalid. : " + returnUrl;
                throw new TPDCustomException(error);
            }
        } catch (Throwable thrown) {
            // Whatever was caught, including the custom exception above, is rethrown as is, so
            // callers such as constructors need no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public void redirectWithUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void saveUriToTPDSetup(Context context, String uriString) {
        // Uses the context passed in, not the field, and stores the string in the TPDSetup
        // singleton as the merchant app launch URI.
        TPDSetup.getInstance(context).saveMerchantAppLaunchUri(uriString);
    }

    public void setEventBus(ITappayEventBus eventBus) {
        this.eventBus = eventBus;
    }

    // Rethrows the given throwable without requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)" so the compiler sees the path end.
        throw (T) thrown;
    }
}
