/*
 * Sends one int task_id parameter to the /task/notify path; the constructor adds nothing else.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class TaskNotifyRequest extends BaseAppRequest {

    public TaskNotifyRequest(int taskId) {
        addParams("task_id", taskId);
    }

    @Override
    protected String getApiUrl() {
        return "/task/notify";
    }
}
