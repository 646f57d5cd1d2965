package com.quavador.companionapp.module.device.entity;

/**
 * One choice of the reminder pickers (time offset or repeat): an index and its label.
 */
public class CardBean {
    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public int getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * The text the option picker shows for this choice.
     */
    public String getPickerViewText() {
        return cardNo;
    }

    @Override
    public String toString() {
        return "CardBean{" + "id=" + id + ", cardNo=" + cardNo + "}";
    }
}
