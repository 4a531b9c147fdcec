package tech.velreto.tpdirect.model;

import org.json.JSONObject;

import tech.velreto.tpdirect.api.TPDAPIHelper;

/**
 * Receives the outcome of a request, told apart by the API it was made to.
 */
public interface TPDTaskListener {
    void onTaskFailed(int status, String errorMsg, TPDAPIHelper.TPDAPI apiType);

    void onTaskSuccess(JSONObject json, TPDAPIHelper.TPDAPI apiType);
}
