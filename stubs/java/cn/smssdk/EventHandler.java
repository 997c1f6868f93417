// Stand-in for the MobTech SMS SDK (cn.smssdk), not served by Maven Central: what is told when an
// SMS event (such as asking for a code) has ended.
package cn.smssdk;

public class EventHandler {

    /** Called on a background thread with the event, SMSSDK.RESULT_COMPLETE or RESULT_ERROR, and
     *  a result or the Throwable that ended the event. */
    public void afterEvent(int event, int result, Object data) {
    }
}
