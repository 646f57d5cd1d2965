package com.quavador.libbase.export.bean;

import java.util.List;

/**
 * The resource server's answer to an update check, read with Gson: an errId when nothing can be
 * updated, else one entry per package ("duicore" or "custom") to download.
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
        private String type;
        private String downloadUrl;
        private String changeLogs;
        private MetaDataBean metaData;

        public String getType() {
            return type;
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
         * A package's meta data (also kept as hybrid.cfg / meta-data.info in its home).
         */
        public static class MetaDataBean {
            private long packageSize;
            private String platform;
            private String packageType;
            private String version;

            public long getPackageSize() {
                return packageSize;
            }

            public String getPlatform() {
                return platform;
            }

            public String getPackageType() {
                return packageType;
            }

            public String getVersion() {
                return version;
            }

            @Override
            public String toString() {
                return "{packageSize=" + packageSize + ", platform='" + platform + "', packageType='" + packageType
                        + "', version='" + version + "'}";
            }
        }
    }
}
