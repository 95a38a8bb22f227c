/*
 * Declares the Room database with sample and event tables at schema version 2, plus DAO getters
 * that Room implements.
 */
package com.brirotro.sdk.demo.repository.database.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.EventDao;
import unnamed.EventEntity;
import unnamed.SampleDao;
import unnamed.SampleEntity;

@Database(entities = {
        SampleEntity.class,
        EventEntity.class}, version = 2, exportSchema = true)
public abstract class VitalDatabase extends RoomDatabase {
    public abstract SampleDao getSampleDao();

    public abstract EventDao getEventDao();
}
