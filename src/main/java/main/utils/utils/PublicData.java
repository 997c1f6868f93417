package main.utils.utils;

/** Texts that the requests show. */
public class PublicData {
    /** Shown while a request runs. */
    public static final String netWorkingMsg = "加载中...";
}
