/*
 * Groups the per-data services as public fields, each made when the base is constructed. field()
 * instead returns a new FieldQuery on each call, because a FieldQuery keeps the settings of its
 * builder calls.
 */
package com.beltavio.android.commons.data.dbaccess;

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;

/**
 * The local database's services, one per kind of data.
 */
public class DatabaseServiceBase {

    /**
     * Only the user service is handed the database when it is built.
     */
    public UserDbService user = new UserDbService(SqlBriteDatabase.INSTANCE.getDatabase());
    public PetDbService pet = new PetDbService();
    public ImageDbService image = new ImageDbService();
    public ObjectDbService object = new ObjectDbService();
    public GeneralDbService general = new GeneralDbService();
    public ApplicationDataDbService applicationData = new ApplicationDataDbService();
    public WeightDbService weightDbService = new WeightDbService();
    public GeotraceDbService geotraceDbService = new GeotraceDbService();

    public FieldQuery field() {
        return new FieldQuery();
    }
}
