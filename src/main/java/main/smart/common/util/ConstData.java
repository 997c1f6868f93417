package main.smart.common.util;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;

import java.util.List;

import main.ServerSetting;

/**
 * The server addresses of the bus services and the state that the bus screens share.
 */
public class ConstData {
    /** Real-time bus service: GET {lineCode, sxx} gives the buses on a line; /GetXL/RunInfo, /GetAllXLRunData, /getLineBusTimeList. */
    public static final String goURL = ServerSetting.at("http://app.transit.example:9008/busService");
    /** Line data: + "!getLineStation.shtml" gives a line's directions, stations and first/last bus. */
    public static final String constDataURL = ServerSetting.at("http://app.transit.example:9008/hzapp/busLine/line");
    /** One stop, one code services (app-services). */
    public static final String constYZYMURL = ServerSetting.at("https://app.transit.example/app-services/");
    /** A line's notices: GET {B, Len, xl, Date}. */
    public static final String LINE_NOTICE = ServerSetting.at("http://app.transit.example:9008/busService/GetXL/Notice");

    /** Web pages; those ending in "=" take the account. */
    public static final String addRepair = ServerSetting.at("http://app.transit.example:9008/smarth5/#/repair?account=");
    public static final String AD_BUSINESS = ServerSetting.at("http://app.transit.example:9008/smarth5/#/adBusiness");
    public static final String cloudCardConsume = ServerSetting.at("http://app.transit.example:9008/smarth5/#/cloudCardConsume?account=");
    public static final String addBus = ServerSetting.at("http://app.transit.example:9008/smarth5/#/charterBus?account=");
    public static final String h5shop = ServerSetting.at("http://app.transit.example:9008/smarth5/#/shop?account=");
    public static final String h5CouponUsageRecord = ServerSetting.at("http://app.transit.example:9008/smarth5/#/couponUsageRecord?account=");

    /** Boarding station index picked on a line view (0: none). */
    public static int onBus = 0;
    /** Alighting station index picked on a line view (0: none). */
    public static int upBus = 0;
    /** The bus picked on a line view. */
    public static String BusCode = "";
    /** The station last searched; line views show its name in red. */
    public static String searchStation = "";
    /** The address of the current location. */
    public static String curAddr = "";
    /** Set when the top-up connection is to be made again. */
    public static boolean initNetFlag = false;

    /** The last bus route search, read by the route detail and map screens. */
    public static BusRouteResult gdRes;
    /** The plans of gdRes that ride only the city's own lines; their positions are the list's. */
    public static List<BusPath> gdFilteredPaths;

    // ---- NFC top-up ----
    // Packets of the top-up server: [0] 0xA0; [1..2] total length, big-endian; [3..4] sequence number; [5] version 1;
    // [6] command (0xA1 login, answered 0xAA; 0xBC key request, answered 0xBD). Login body: the time as BCD
    // yyyyMMddHHmmss. Key request body: [7..26] card number in 20 ASCII characters, left padded with '0';
    // [27..30] key id (44014501 charge key, 44FE4501 maintenance key). The answer echoes [7..30] and adds
    // tag-length-value items: tag 70 the 4 bytes of the ratio, tag 18 the key, 3DES-encrypted, as 32 ASCII hex digits.
    /** The top-up server. */
    public static String Ip1 = ServerSetting.host("charge.example");
    public static String Port1 = String.valueOf(ServerSetting.topUpPort(9010));
    /** Set while the connection to the top-up server is open. */
    public static boolean isConnect = false;
    private static int sequence = 0;

    private static byte[] packet(int command, byte[] body) {
        int len = 7 + body.length;
        byte[] p = new byte[len];
        sequence = (sequence + 1) & 0xFFFF;
        p[0] = (byte) 0xA0;
        p[1] = (byte) (len >> 8);
        p[2] = (byte) len;
        p[3] = (byte) (sequence >> 8);
        p[4] = (byte) sequence;
        p[5] = 0x01;
        p[6] = (byte) command;
        System.arraycopy(body, 0, p, 7, body.length);
        return p;
    }

    /** The login packet. */
    public static byte[] getLoginBags() {
        String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).format(new java.util.Date());
        return packet(0xA1, Utils.hexString2Bytes(now));
    }

    private static byte[] keyRequest(String cardNo, String keyId) {
        StringBuilder card = new StringBuilder(cardNo == null ? "" : cardNo);
        while (card.length() < 20) {
            card.insert(0, '0');
        }
        byte[] body = new byte[24];
        System.arraycopy(card.substring(card.length() - 20).getBytes(), 0, body, 0, 20);
        System.arraycopy(Utils.hexString2Bytes(keyId), 0, body, 20, 4);
        return packet(0xBC, body);
    }

    /** Asks for the card's charge (load) key. */
    public static byte[] getChargeEncryptBags(String cardNo) {
        return keyRequest(cardNo, "44014501");
    }

    /** Asks for the card's maintenance key. */
    public static byte[] getMaintainedEncryptBags(String cardNo) {
        return keyRequest(cardNo, "44FE4501");
    }

    /** The bytes as upper-case hex pairs separated by spaces. */
    public static String bytesToHexString2(byte[] src) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; src != null && i < src.length; i++) {
            sb.append(String.format("%02X", src[i] & 0xff)).append(i < src.length - 1 ? " " : "");
        }
        return sb.toString();
    }

    /** The value of the item with the tag in a key answer (items start at byte 31); empty when it has none. */
    public static byte[] getValue(byte[] buffer, byte tag) {
        int end = Math.min(buffer.length, ((buffer[1] & 0xFF) << 8) + (buffer[2] & 0xFF));
        int p = 31;
        while (p + 2 <= end) {
            int len = buffer[p + 1] & 0xFF;
            if (buffer[p] == tag) {
                return java.util.Arrays.copyOfRange(buffer, p + 2, Math.min(end, p + 2 + len));
            }
            p += 2 + len;
        }
        return new byte[0];
    }
    // ---- end NFC top-up ----
}
