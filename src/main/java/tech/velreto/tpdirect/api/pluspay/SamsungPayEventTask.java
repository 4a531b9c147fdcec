/*
 * A Runnable that carries one Samsung Pay event and, when run, passes it with its observer to the
 * matching static dispatch method of SamsungPayEventObserver. run casts the event by kind, so the
 * caller must pair each kind with an event of the right type. A mismatch throws ClassCastException
 * only when the task runs, not when it is built.
 */
package tech.velreto.tpdirect.api.pluspay;

import tech.velreto.tpdirect.api.samsungpay.SamsungPayEventObserver;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayGetPrimeResultListener.SamsungPayGetPrimeFailureEvent;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayGetPrimeResultListener.SamsungPayGetPrimeSuccessEvent;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayStatusListener.SamsungPayStatusEvent;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayTransactionResultCallback.TransactionFailureEvent;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayTransactionResultCallback.TransactionSuccessEvent;

/**
 * Hands one Samsung Pay event to its observer when run. The kind says which event it is: 4 status,
 * 5 transaction failure, 6 transaction success, 7 get-prime failure, 8 get-prime success.
 */
public class SamsungPayEventTask implements Runnable {

    /**
     * All three fields are fixed at construction, so the task can be handed to another thread and
     * run later unchanged.
     */
    private final int kind;
    private final SamsungPayEventObserver observer;
    private final Object event;

    public SamsungPayEventTask(int kind, SamsungPayEventObserver observer, Object event) {
        this.kind = kind;
        this.observer = observer;
        this.event = event;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                SamsungPayEventObserver.dispatchStatusUpdate(observer, (SamsungPayStatusEvent) event);
                break;
            case 5:
                SamsungPayEventObserver.dispatchTransactionFailure(observer, (TransactionFailureEvent) event);
                break;
            case 6:
                SamsungPayEventObserver.dispatchTransactionSuccess(observer, (TransactionSuccessEvent) event);
                break;
            case 7:
                SamsungPayEventObserver.dispatchGetPrimeFailure(observer, (SamsungPayGetPrimeFailureEvent) event);
                break;
            case 8:
                SamsungPayEventObserver.dispatchGetPrimeSuccess(observer, (SamsungPayGetPrimeSuccessEvent) event);
                break;
            // Any kind outside 4 to 8, such as 3 or 9, is dropped without calling the observer or
            // logging.
            default:
                break;
        }
    }
}
