package com.syvavia.form.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvavia.common.json.EkoGsonProvider;

import org.parceler.ParcelWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A form template as the server sends it ("form.getTemplateById"): its name and description, its
 * fields (each with its original JSON under org_field) and its response tiers (original JSON under
 * orgData), plus the values the user entered while filling a form from it. It parcels itself (as
 * JSON), so Parcels.wrap/unwrap carry it between the form screens.
 */
public class FormFieldTemplateModel implements Parcelable, ParcelWrapper<FormFieldTemplateModel> {

    @SerializedName(value = "_id", alternate = {"id"})
    public String id;

    public String name;

    public String description;

    public List<Field> fields = new ArrayList<>();

    public List<ResponseTier> responseTiers = new ArrayList<>();

    public FormFieldTemplateModel() {
    }

    /** The template's id ("_id", or "id" in older answers). */
    public String getTemplateId() {
        return id;
    }

    /** A field of the form: its key, type ("text", "number", "date", ...), label and the value entered. */
    public static class Field {
        @SerializedName(value = "key", alternate = {"_id", "id"})
        public String key;
        public String type;
        @SerializedName(value = "label", alternate = {"title", "name"})
        public String label;
        public boolean required;
        public String org_field;
        /** What the user entered (not from the server). */
        public String value;
    }

    /** A tier of the people who respond to the form, in order. */
    public static class ResponseTier {
        @SerializedName(value = "key", alternate = {"_id", "id"})
        public String key;
        @SerializedName(value = "title", alternate = {"name"})
        public String title;
        public String description;
        public String orgData;
    }

    @Override
    public FormFieldTemplateModel getParcel() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EkoGsonProvider.get().toJson(this));
    }

    public static final Creator<FormFieldTemplateModel> CREATOR = new Creator<FormFieldTemplateModel>() {
        @Override
        public FormFieldTemplateModel createFromParcel(Parcel in) {
            return EkoGsonProvider.get().fromJson(in.readString(), FormFieldTemplateModel.class);
        }

        @Override
        public FormFieldTemplateModel[] newArray(int size) {
            return new FormFieldTemplateModel[size];
        }
    };
}
