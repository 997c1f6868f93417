/*
 * Serializable holder for a result made of a string code and a list of entries, each holding a
 * name, an ID card number and further string fields. It has only getters and setters, with no
 * checks or conversions.
 */
package main.other.bean;

import java.io.Serializable;
import java.util.List;

public class EntityCardBean implements Serializable {
    /**
     * A fixed version id lets the class change compatibly without breaking data that is already
     * serialized.
     */
    private static final long serialVersionUID = 1L;

    private String Code;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<MsgBean> Msg;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public List<MsgBean> getMsg() {
        return Msg;
    }

    public void setMsg(List<MsgBean> Msg) {
        this.Msg = Msg;
    }

    /**
     * Being a static nested class, each entry serializes without an enclosing EntityCardBean.
     */
    public static class MsgBean implements Serializable {
        private String Name;
        private String IDCard;
        private String LSNSBD_KH;
        private String LSNSBD_YXQX;
        private String LSNSBD_YYXQ;
        private String ZT;

        public String getIDCard() {
            return IDCard;
        }

        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }

        public String getLSNSBD_KH() {
            return LSNSBD_KH;
        }

        public void setLSNSBD_KH(String LSNSBD_KH) {
            this.LSNSBD_KH = LSNSBD_KH;
        }

        public String getLSNSBD_YXQX() {
            return LSNSBD_YXQX;
        }

        public void setLSNSBD_YXQX(String LSNSBD_YXQX) {
            this.LSNSBD_YXQX = LSNSBD_YXQX;
        }

        public String getLSNSBD_YYXQ() {
            return LSNSBD_YYXQ;
        }

        public void setLSNSBD_YYXQ(String LSNSBD_YYXQ) {
            this.LSNSBD_YYXQ = LSNSBD_YYXQ;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getZT() {
            return ZT;
        }

        public void setZT(String ZT) {
            this.ZT = ZT;
        }
    }
}
