/*
 * A serializable response shape holding Type and Status strings and a list of DataBean points.
 * Each DataBean stores WD and JD doubles and exposes them through MapCoverBean as latitude (WD)
 * and longitude (JD). Its name is always empty.
 */
package main.smart.bus.bean;

import java.io.Serializable;
import java.util.List;

import main.gaode.MapCoverBean;

public class StationBeans implements Serializable {
    private String Type;
    private String Status;
    private List<DataBean> Data;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * Implements MapCoverBean so these points can be passed to code that takes that interface. The
     * coordinates are returned unchanged, with no conversion.
     */
    public static class DataBean implements Serializable, MapCoverBean {
        private double WD;
        private double JD;

        public double getJD() {
            return JD;
        }

        public void setJD(double JD) {
            this.JD = JD;
        }

        public double getWD() {
            return WD;
        }

        public void setWD(double WD) {
            this.WD = WD;
        }

        @Override
        public double getLatGd() {
            return getWD();
        }

        @Override
        public double getLngGd() {
            return getJD();
        }

        /**
         * The name is always an empty string, so anything that shows it gets no label.
         */
        @Override
        public String getNameGd() {
            return "";
        }
    }
}
