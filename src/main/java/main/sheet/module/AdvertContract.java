/*
 * Links the home-page advert and notice screens with their presenter. The presenter answers
 * through the View setters: one getAdvertTop call can reach both setAdvertTop and setAdvertDown,
 * and every failure, notice requests included, arrives as text in setAdvertMessage.
 */
package main.sheet.module;

import main.sheet.bean.AdvertDown;
import main.sheet.bean.AdvertTop;
import main.sheet.bean.Notice;
import main.utils.base.BaseEView;
import main.utils.base.BasePresenter;

/**
 * 首页广告和公告
 */
public interface AdvertContract {

    interface View extends BaseEView<presenter> {
        void setAdvertTop(AdvertTop advertTop);

        void setAdvertDown(AdvertDown advertDown);

        void setNotice(Notice notice);

        void setAdvertMessage(String msg);
    }

    interface presenter extends BasePresenter {
        void getAdvertTop(String type, String limit, String name);

        void getNotice(String page, String limit, String title);
    }
}
