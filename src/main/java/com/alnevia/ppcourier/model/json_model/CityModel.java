/*
 * Data holder for one city record: an int id and four strings, filled and read by
 * CityModel$$JsonObjectMapper through the setters and getters below. Nothing is validated or
 * derived; pinyin and acronym are stored independently of name, with no link kept between them.
 */
package com.alnevia.ppcourier.model.json_model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CityModel {
    @JsonField
    public int id;
    /**
     * A string although it sits beside the numeric id, so the mapper keeps numeric input as text
     * and no ordering by number happens here.
     */
    @JsonField
    public String rank;
    @JsonField
    public String name;
    @JsonField
    public String pinyin;
    @JsonField
    public String acronym;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAcronym() {
        return acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }
}
