package com.beltavio.android.commons.network.metadata;

import org.json.JSONObject;

/**
 * One field of a syncable table, as the schema describes it.
 * A plain field has an elementType ("_string", "_number", "_boolean", "_list", "_object").
 * A relation (isRelation) holds other objects of table targetType, one ("single") or several
 * ("multiple"); the server names them under key.
 * A reference (isReference) keeps in tableField the server value that identifies rows of
 * targetType by their column referenceTableField, and in key the local _id(s) of those rows.
 */
public class SchemaFields {

    public final String key;
    public final String targets;
    public final String targetType;
    public final String elementType;
    public final boolean isReference;
    public final boolean isRelation;
    public final String tableField;
    public final String referenceTableField;

    SchemaFields(JSONObject json) {
        key = json.optString("key");
        targets = json.optString("targets", null);
        targetType = json.optString("target_type", null);
        elementType = json.optString("element_type", null);
        isReference = json.optBoolean("reference");
        isRelation = json.optBoolean("relation");
        tableField = json.optString("table_field", null);
        referenceTableField = json.optString("reference_table_field", "_remoteId");
    }

    /** The name of the field on the server and of the column holding its value. */
    public String serverKey() {
        return isReference ? tableField : key;
    }
}
