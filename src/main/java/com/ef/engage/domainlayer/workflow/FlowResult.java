package com.ef.engage.domainlayer.workflow;

/**
 * The outcome of one flow run, handed to the caller that set it with {@link Flow#setFlowResult(FlowResult)}.
 * The flow sets status and data, then calls {@link #onSuccess(Object)} or {@link #onError(int)}.
 */
public abstract class FlowResult {
    private boolean status;
    private Object data;

    public abstract void onSuccess(Object result);

    public abstract void onError(int errorCode);

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean hasData() {
        return data != null;
    }
}
