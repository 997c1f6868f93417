/*
 * Pairs a screen with a presenter for supplementary records: the presenter takes a parameter map,
 * and the screen gets either the parsed answer or the error, flagged when it is a network failure.
 */
package main.ICReacher;

import java.util.Map;

import main.bean.CustomizedBusIntroduceBean;

public interface ChargeContract {

    interface View {
        void requestChargeSuccess(CustomizedBusIntroduceBean data);

        void requestChargeFailure(Throwable e, boolean isNetWorkError);
    }

    interface presenter {
        /** 补录记录 */
        void supplementaryRecord(Map<String, Object> params);
    }
}
