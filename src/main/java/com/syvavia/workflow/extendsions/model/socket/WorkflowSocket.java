package com.syvavia.workflow.extendsions.model.socket;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

/**
 * The workflow module's link to the server. The host app implements it on top of its socket RPC.
 */
public interface WorkflowSocket {

    /** Server events of the given name. */
    Flowable<JsonObject> event(String event);

    /** Sends the request (serialized as a JSON object) as the single parameter of method. */
    Maybe<JsonElement> rpc(String method, WorkflowRequest request);

    /** Sends param as the single parameter of method. */
    Maybe<JsonElement> rpcWithParam(String method, JsonElement param);
}
