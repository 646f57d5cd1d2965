/*
 * Holds a push-control reply as a status code and message, a list of RulesBean rules and an
 * untyped data object. Rules keep the order they were set in and can be changed in place, since
 * setRules stores the caller's list and each RulesBean has a setter for its enable flag.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * Push-control list of the vehicle server.
 */
public class PushControlBean implements Serializable {
    private int code;
    private String message;
    private List<RulesBean> rules;
    /**
     * Typed as Object, so callers must cast or inspect it; nothing here fixes its shape.
     */
    private Object data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public void setRules(List<RulesBean> rules) {
        this.rules = rules;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Rules print as Object's default text because RulesBean has no toString.
        return "PushControlBean{" + "code=" + code + ", " + "message=" + message + ", " + "rules=" + rules + ", " + "data=" + data + "}";
    }

    /**
     * One push rule: its type key, label (and label text), group (the category page it belongs
     * to), whether it is on, and for a rule merged from several types of one label their types.
     */
    public static class RulesBean implements Serializable {
        private String name;
        /**
         * type, lable and lableDesc have getters only, so once filled they cannot be changed
         * through this class.
         */
        private String type;
        private String group;
        /**
         * Spelled lable as declared; its getters are getLable and getLableDesc.
         */
        private String lable;
        private String lableDesc;
        private String description;
        /**
         * False by default, so a rule whose flag was never set reads as off.
         */
        private boolean enable;
        private List<String> subType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getLable() {
            return lable;
        }

        public String getLableDesc() {
            return lableDesc;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public List<String> getSubType() {
            return subType;
        }

        public void setSubType(List<String> subType) {
            this.subType = subType;
        }
    }
}
