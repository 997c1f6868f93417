/*
 * Carries its own success, message and result rather than extending BaseResultBean, and has no
 * setters, so its values can only be set directly on the fields. Each result entry pairs a line
 * code with its next departure time as a string.
 */
package main.smart.bus.bean;

import java.util.List;

/**
 * 线路下一班车发车时间（queryLineNextBusTime）
 */
public class BusNetTimeBean {
    private boolean success;
    private String message;
    private List<ResultDTO> result;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    /**
     * One entry per line code; nextTime is kept as the text the reply sent.
     */
    public static class ResultDTO {
        private String lineCode;
        private String nextTime;

        public String getLineCode() {
            return lineCode;
        }

        public String getNextTime() {
            return nextTime;
        }
    }
}
