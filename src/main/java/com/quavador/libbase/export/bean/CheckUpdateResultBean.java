package com.quavador.libbase.export.bean;

import java.util.List;

/**
 * The resource server's answer to an update check: an error id (empty when the check succeeded)
 * and one entry per package to update ("duicore" or "custom").
 */
public class CheckUpdateResultBean {
    private String errId;
    private String errMsg;
    private List<ResultBean> result;

    public String getErrId() {
        return errId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String downloadUrl;
        private String changeLogs;
        private MetaDataBean metaData;

        public String getName() {
            return name;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getChangeLogs() {
            return changeLogs;
        }

        public MetaDataBean getMetaData() {
            return metaData;
        }

        /**
         * A package's meta-data.info: version, "full" or "diff", size in bytes, platform.
         */
        public static class MetaDataBean {
            private String version;
            private String packageType;
            private long packageSize;
            private String platform;

            public String getVersion() {
                return version;
            }

            public String getPackageType() {
                return packageType;
            }

            public long getPackageSize() {
                return packageSize;
            }

            @Override
            public String toString() {
                return "{version='" + version + "', packageType='" + packageType + "', packageSize=" + packageSize
                        + ", platform='" + platform + "'}";
            }
        }
    }
}
