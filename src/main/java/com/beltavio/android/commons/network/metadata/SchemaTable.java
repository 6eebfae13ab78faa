package com.beltavio.android.commons.network.metadata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One syncable table of the schema: its fields, whether the app may create (noRemoteCreation) or
 * delete (explicitAllowDeletion) its objects on the server, the binary to download for its rows
 * and the images attached to them.
 */
public class SchemaTable {

    public final String tableName;
    public final List<SchemaFields> fields = new ArrayList<>();
    public final boolean noRemoteCreation;
    public final boolean explicitAllowDeletion;
    public final BinaryDownload binaryDownload;
    public final AttachedImages attachedImages;

    SchemaTable(String tableName, JSONObject json) {
        this.tableName = tableName;
        JSONArray fieldArray = json.optJSONArray("fields");
        for (int i = 0; fieldArray != null && i < fieldArray.length(); i++) {
            fields.add(new SchemaFields(fieldArray.optJSONObject(i)));
        }
        noRemoteCreation = json.optBoolean("no_remote_creation");
        explicitAllowDeletion = json.optBoolean("explicit_allow_deletion");
        JSONObject binary = json.optJSONObject("binary_download");
        binaryDownload = binary == null ? null : new BinaryDownload(binary);
        JSONObject images = json.optJSONObject("attached_images");
        attachedImages = images == null ? null : new AttachedImages(images);
    }

    public List<SchemaFields> getRelationFields() {
        List<SchemaFields> relations = new ArrayList<>();
        for (SchemaFields field : fields) {
            if (field.isRelation) relations.add(field);
        }
        return relations;
    }

    public List<SchemaFields> getReferenceList() {
        List<SchemaFields> references = new ArrayList<>();
        for (SchemaFields field : fields) {
            if (field.isReference) references.add(field);
        }
        return references;
    }

    /** The server's binary of a row: media/{urlKey}/{remote id}, saved as filePathField. */
    public static class BinaryDownload {
        public enum TargetType { FILE }

        public final String urlKey;
        public final TargetType targetType;
        public final String targetLocation;
        public final String filePathField;
        public final String extension;

        BinaryDownload(JSONObject json) {
            urlKey = json.optString("url_key");
            targetType = TargetType.valueOf(json.optString("target_type", "FILE"));
            targetLocation = json.optString("target_location");
            filePathField = json.optString("file_path_field");
            extension = json.optString("extension");
        }
    }

    /**
     * Images of tableName whose local _id(s) a row keeps in foreignKey and whose remote ids it keeps
     * in remoteForeignKey; they are created as {urlSegment}/user/{serverRelationName}/{user} with
     * params, tagged with the remote ids (taggingInfo.table) of the local ids in the image's
     * taggingInfo.field, stored in its taggingInfo.referenceField.
     */
    public static class AttachedImages {
        public enum Targets { SINGLE, MULTIPLE }

        public final String tableName;
        public final Targets targets;
        public final String foreignKey;
        public final String remoteForeignKey;
        public final HashMap<String, String> params = new HashMap<>();
        public final String serverRelationName;
        public final String urlSegment;
        public final TaggingInfo taggingInfo;

        AttachedImages(JSONObject json) {
            tableName = json.optString("table_name");
            targets = Targets.valueOf(json.optString("targets", "SINGLE"));
            foreignKey = json.optString("foreign_key");
            remoteForeignKey = json.optString("remote_foreign_key");
            JSONObject p = json.optJSONObject("params");
            if (p != null) {
                for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                    String k = it.next();
                    params.put(k, p.optString(k));
                }
            }
            serverRelationName = json.optString("server_relation_name");
            urlSegment = json.optString("url_segment");
            taggingInfo = new TaggingInfo(json.optJSONObject("tagging_info") == null ? new JSONObject() : json.optJSONObject("tagging_info"));
        }
    }

    public static class TaggingInfo {
        public final String referenceField;
        public final String table;
        public final String field;

        TaggingInfo(JSONObject json) {
            referenceField = json.optString("reference_field");
            table = json.optString("table");
            field = json.optString("field");
        }
    }
}
