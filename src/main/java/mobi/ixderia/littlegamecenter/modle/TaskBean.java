/*
 * Daily task data: an int finished value and a list of TaskInfo entries with id, type, status,
 * description and a heart string. Status is the only task field with a setter, so a caller can
 * mark a task as done (1) locally without building a new entry.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Daily tasks
 */
public class TaskBean {
    private int finished;
    private List<TaskInfo> list;

    public int getFinished() {
        return finished;
    }

    public List<TaskInfo> getList() {
        return list;
    }

    public static class TaskInfo {
        private int id;
        private int type; // 1 reward to claim
        private int status; // 1 done
        private String desc;
        /**
         * Held as a String, not an int, so it must be parsed before any arithmetic.
         */
        private String heart;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public String getHeart() {
            return heart;
        }
    }
}
