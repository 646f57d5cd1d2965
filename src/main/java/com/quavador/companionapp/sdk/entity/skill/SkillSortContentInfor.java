/*
 * Holds one content record of a skill category: technique titles, description and link, sort
 * fields, audit names and times, and the paging numbers offset and limit, all reached through
 * plain getters and setters. It implements Serializable, so instances can be written to object
 * streams or placed in an Intent or Bundle as Serializable extras. Times, sort and the shelved
 * value are kept as strings, and only id, offset and limit are ints.
 */
package com.quavador.companionapp.sdk.entity.skill;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class SkillSortContentInfor implements Serializable {

    /**
     * A fixed value keeps previously serialized instances readable after compatible field changes;
     * changing it makes those instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1529106452635370329L;
    /**
     * Timestamps are stored as unparsed strings, so this class enforces no date format.
     */
    private String updatedTime;
    private String updatedBy;
    /**
     * Primitive int fields default to 0, so an absent offset, limit or id cannot be told apart
     * from an explicit zero.
     */
    private int offset;
    private String techniqueOne;
    private String techniqueSortId;
    /**
     * Kept as a String, so any numeric ordering needs parsing first: as text "10" compares before
     * "9".
     */
    private String sort;
    private String techniqueTwo;
    private String techniqueDescription;
    private String techniqueUrl;
    private String techniqueSortTitle;
    private String skillId;
    private String createdBy;
    private int limit;
    private String createdTime;
    private int id;
    private String techniqueTitle;
    /**
     * A string rather than a boolean, so any text the source supplies is kept as it is and callers
     * must compare it themselves.
     */
    private String shelved;

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getTechniqueOne() {
        return techniqueOne;
    }

    public void setTechniqueOne(String techniqueOne) {
        this.techniqueOne = techniqueOne;
    }

    public String getTechniqueSortId() {
        return techniqueSortId;
    }

    public void setTechniqueSortId(String techniqueSortId) {
        this.techniqueSortId = techniqueSortId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTechniqueTwo() {
        return techniqueTwo;
    }

    public void setTechniqueTwo(String techniqueTwo) {
        this.techniqueTwo = techniqueTwo;
    }

    public String getTechniqueDescription() {
        return techniqueDescription;
    }

    public void setTechniqueDescription(String techniqueDescription) {
        this.techniqueDescription = techniqueDescription;
    }

    public String getTechniqueUrl() {
        return techniqueUrl;
    }

    public void setTechniqueUrl(String techniqueUrl) {
        this.techniqueUrl = techniqueUrl;
    }

    public String getTechniqueSortTitle() {
        return techniqueSortTitle;
    }

    public void setTechniqueSortTitle(String techniqueSortTitle) {
        this.techniqueSortTitle = techniqueSortTitle;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTechniqueTitle() {
        return techniqueTitle;
    }

    public void setTechniqueTitle(String techniqueTitle) {
        this.techniqueTitle = techniqueTitle;
    }

    public String getShelved() {
        return shelved;
    }

    public void setShelved(String shelved) {
        this.shelved = shelved;
    }

    @NonNull
    @Override
    public String toString() {
        return "SkillSortContentInfor{" +
                "updatedTime='" + updatedTime + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ",offset=" + offset +
                ",techniqueOne='" + techniqueOne + '\'' +
                ",techniqueSortId='" + techniqueSortId + '\'' +
                ",sort='" + sort + '\'' +
                ",techniqueTwo='" + techniqueTwo + '\'' +
                ",techniqueDescription='" + techniqueDescription + '\'' +
                ",techniqueUrl='" + techniqueUrl + '\'' +
                ",techniqueSortTitle='" + techniqueSortTitle + '\'' +
                ",skillId='" + skillId + '\'' +
                ",createdBy='" + createdBy + '\'' +
                ",limit=" + limit +
                ",createdTime='" + createdTime + '\'' +
                ",id=" + id +
                ",createdTime='" + createdTime + '\'' +
                ",techniqueTitle =" + techniqueTitle +
                ",shelved =" + shelved +
                '}';
    }

}
