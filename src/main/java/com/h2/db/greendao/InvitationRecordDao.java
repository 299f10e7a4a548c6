/*
 * Maps InvitationRecord objects to rows of a SQLite table with an auto-assigned integer key, under
 * greenDAO's AbstractDao. Values are written through the bindValues overloads and read back
 * through the readEntity overloads. In both directions the inviter field passes through a
 * converter held by the DAO instance. Property ordinals, bind indexes minus one and cursor offsets
 * follow the same column order, and after an insert the row ID that SQLite assigns is copied into
 * the entity.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.partner.model.data.Partner;
import com.h2.partner.model.record.InvitationRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * DAO for table "INVITATION_RECORD".
*/
public class InvitationRecordDao extends AbstractDao<InvitationRecord, Long> {

    public static final String TABLENAME = "INVITATION_RECORD";

    /**
     * Properties of entity InvitationRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column "_id" is the primary key; ordinal 0 means it binds at index 1 and reads at offset
         * + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InvitationId = new Property(1, Long.class, "invitationId", false, "INVITATION_ID");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        /**
         * Stored as TEXT: inviterConverter turns the Partner.Friend value into a string and parses
         * it back when the row is read.
         */
        public final static Property Inviter = new Property(3, String.class, "inviter", false, "INVITER");
        public final static Property InviteCode = new Property(4, String.class, "inviteCode", false, "INVITE_CODE");
    }

    /**
     * One converter instance per DAO, shared by the bind and read paths so that writing and
     * reading use the same conversion.
     */
    private final InvitationRecord.InviterConverter inviterConverter = new InvitationRecord.InviterConverter();

    public InvitationRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes onto the index statement as well, so createTable(db, true) issues
        // CREATE TABLE IF NOT EXISTS and CREATE INDEX IF NOT EXISTS on INVITATION_ID, and a
        // repeated call is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid; leaving it unbound
        // lets SQLite assign the next value.
        db.execSQL("CREATE TABLE " + constraint + "\"INVITATION_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INVITATION_ID\" INTEGER," + // 1: invitationId
                "\"STATUS\" TEXT," + // 2: status
                "\"INVITER\" TEXT," + // 3: inviter
                "\"INVITE_CODE\" TEXT);"); // 4: inviteCode
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_INVITATION_RECORD_INVITATION_ID ON \"INVITATION_RECORD\"" +
                " (\"INVITATION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITATION_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InvitationRecord entity) {
        // Null fields are skipped below, so clearing is what leaves their parameters as NULL
        // rather than holding values from the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert stores no explicit _id and SQLite chooses a new
        // row ID.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long invitationId = entity.getInvitationId();
        if (invitationId != null) {
            stmt.bindLong(2, invitationId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        Partner.Friend inviter = entity.getInviter();
        if (inviter != null) {
            // Only a non-null inviter is converted; a null inviter stays a NULL column and comes
            // back as null from readEntity.
            stmt.bindString(4, inviterConverter.convertToDatabaseValue(inviter));
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(5, inviteCode);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for raw Android statements; both must bind the same
     * fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InvitationRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long invitationId = entity.getInvitationId();
        if (invitationId != null) {
            stmt.bindLong(2, invitationId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        Partner.Friend inviter = entity.getInviter();
        if (inviter != null) {
            stmt.bindString(4, inviterConverter.convertToDatabaseValue(inviter));
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(5, inviteCode);
        }
    }

    @Override
    public boolean hasKey(InvitationRecord entity) {
        // True only for a non-null entity with a non-null id; a new record that has not yet been
        // inserted gives false.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(InvitationRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    @SuppressWarnings("Unchecked")
    public InvitationRecord readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so that NULL stays null, and the inviter string
        // reaches the converter only when it is present.
        InvitationRecord entity = new InvitationRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // invitationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : inviterConverter.convertToEntityProperty(cursor.getString(offset + 3)), // inviter
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // inviteCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InvitationRecord entity, int offset) {
        // Refills an existing entity in place, using the same offsets and column order as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInvitationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInviter(cursor.isNull(offset + 3) ? null : inviterConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setInviteCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InvitationRecord entity, long rowId) {
        // Copies the generated row ID into the entity; for example, if SQLite assigns rowId 42,
        // the entity ends up with id 42 and 42 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL in the cursor, matching the nullable Long key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
        
}
