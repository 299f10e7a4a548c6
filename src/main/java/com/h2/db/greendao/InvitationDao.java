/*
 * Maps Invitation objects to rows of the INVITATION SQLite table and back, as the table-specific
 * half of greenDAO's AbstractDao. One fixed column order drives everything: the Properties
 * ordinals, the column list in createTable, the bind indices (ordinal + 1) in both bindValues
 * overloads, and the cursor positions (offset + ordinal) in readEntity and readKey. Writes go
 * through bindValues, and updateKeyAfterInsert then copies the new row id back into the entity.
 * Reads go through readEntity. The status field is translated in both directions by one converter
 * instance that the DAO holds for its lifetime.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.model.db.Invitation;

import java.util.Date;

import session.EntitySession;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "INVITATION".
*/
public class InvitationDao extends AbstractDao<Invitation, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable, since the SQL strings
     * spell it out instead of using this constant.
     */
    public static final String TABLENAME = "INVITATION";

    /**
     * Properties of entity Invitation.
    */
    public static class Properties {
        /**
         * Each ordinal is both the column's position in createTable and the cursor offset
         * readEntity adds. Binding uses ordinal + 1 because statement parameters are 1-based, so
         * id (0) binds at 1 and inviterNickname (12) binds at 13. Inserting a column means
         * renumbering all four places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property invitationId = new Property(1, long.class, "invitationId", false, "INVITATION_ID");
        public final static Property inviteCode = new Property(2, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property createdAt = new Property(3, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property inviterId = new Property(5, long.class, "inviterId", false, "INVITER_ID");
        public final static Property inviterFirstName = new Property(6, String.class, "inviterFirstName", false, "INVITER_FIRST_NAME");
        public final static Property inviterLastName = new Property(7, String.class, "inviterLastName", false, "INVITER_LAST_NAME");
        public final static Property inviterEmail = new Property(8, String.class, "inviterEmail", false, "INVITER_EMAIL");
        public final static Property pictureUrl = new Property(9, String.class, "pictureUrl", false, "PICTURE_URL");
        /**
         * The Java field name and the column name differ here and for the next two properties:
         * inviterGender lives in column GENDER.
         */
        public final static Property inviterGender = new Property(10, String.class, "inviterGender", false, "GENDER");
        public final static Property inviterIdentify = new Property(11, String.class, "inviterIdentify", false, "IDENTIFY");
        public final static Property inviterNickname = new Property(12, String.class, "inviterNickname", false, "NICKNAME");
    }

    /**
     * Converts Invitation.Status to the TEXT stored in STATUS and back. It is called only for
     * non-null values, so a null status never reaches it.
     */
    private final Invitation.StatusConverter statusConverter = new Invitation.StatusConverter();


    /**
     * The config carries the table metadata the base class needs. The session is passed through to
     * AbstractDao unchanged.
     */
    public InvitationDao(org.greenrobot.greendao.internal.DaoConfig config, EntitySession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: with ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS
        // \"INVITATION\" (", so it does nothing when the table already exists. With false, SQLite
        // raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INVITATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INVITATION_ID\" INTEGER NOT NULL ," + // 1: invitationId
                "\"INVITE_CODE\" TEXT," + // 2: inviteCode
                "\"CREATED_AT\" INTEGER," + // 3: createdAt
                "\"STATUS\" TEXT," + // 4: status
                "\"INVITER_ID\" INTEGER NOT NULL ," + // 5: inviterId
                "\"INVITER_FIRST_NAME\" TEXT," + // 6: inviterFirstName
                "\"INVITER_LAST_NAME\" TEXT," + // 7: inviterLastName
                "\"INVITER_EMAIL\" TEXT," + // 8: inviterEmail
                "\"PICTURE_URL\" TEXT," + // 9: pictureUrl
                "\"GENDER\" TEXT," + // 10: inviterGender
                "\"IDENTIFY\" TEXT," + // 11: inviterIdentify
                "\"NICKNAME\" TEXT);"); // 12: inviterNickname
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, Invitation entity) {
        // Statements are reused across rows. Clearing first makes every parameter skipped below
        // stay NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT primary key makes SQLite assign
        // a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // invitationId is a primitive long and the column is NOT NULL, so it is always bound
        // without a null check.
        stmt.bindLong(2, entity.getInvitationId());
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(3, inviteCode);
        }
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Dates are stored as epoch milliseconds in an INTEGER column, and readEntity rebuilds
            // them with new Date(long).
            stmt.bindLong(4, createdAt.getTime());
        }
 
        Invitation.Status status = entity.getStatus();
        if (status != null) {
            // Only the converter's string form is stored; readEntity reverses it with
            // convertToEntityProperty.
            stmt.bindString(5, statusConverter.convertToDatabaseValue(status));
        }
        // inviterId is also a NOT NULL primitive and is always bound, like invitationId.
        stmt.bindLong(6, entity.getInviterId());
 
        String inviterFirstName = entity.getInviterFirstName();
        if (inviterFirstName != null) {
            stmt.bindString(7, inviterFirstName);
        }
 
        String inviterLastName = entity.getInviterLastName();
        if (inviterLastName != null) {
            stmt.bindString(8, inviterLastName);
        }
 
        String inviterEmail = entity.getInviterEmail();
        if (inviterEmail != null) {
            stmt.bindString(9, inviterEmail);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(10, pictureUrl);
        }
 
        String inviterGender = entity.getInviterGender();
        if (inviterGender != null) {
            stmt.bindString(11, inviterGender);
        }
 
        String inviterIdentify = entity.getInviterIdentify();
        if (inviterIdentify != null) {
            stmt.bindString(12, inviterIdentify);
        }
 
        String inviterNickname = entity.getInviterNickname();
        if (inviterNickname != null) {
            stmt.bindString(13, inviterNickname);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Invitation entity) {
        // Same binding as the SQLiteStatement overload, but on greenDAO's DatabaseStatement
        // abstraction. The two overloads must stay identical in index order and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getInvitationId());
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(3, inviteCode);
        }
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(4, createdAt.getTime());
        }
 
        Invitation.Status status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, statusConverter.convertToDatabaseValue(status));
        }
        stmt.bindLong(6, entity.getInviterId());
 
        String inviterFirstName = entity.getInviterFirstName();
        if (inviterFirstName != null) {
            stmt.bindString(7, inviterFirstName);
        }
 
        String inviterLastName = entity.getInviterLastName();
        if (inviterLastName != null) {
            stmt.bindString(8, inviterLastName);
        }
 
        String inviterEmail = entity.getInviterEmail();
        if (inviterEmail != null) {
            stmt.bindString(9, inviterEmail);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(10, pictureUrl);
        }
 
        String inviterGender = entity.getInviterGender();
        if (inviterGender != null) {
            stmt.bindString(11, inviterGender);
        }
 
        String inviterIdentify = entity.getInviterIdentify();
        if (inviterIdentify != null) {
            stmt.bindString(12, inviterIdentify);
        }
 
        String inviterNickname = entity.getInviterNickname();
        if (inviterNickname != null) {
            stmt.bindString(13, inviterNickname);
        }
    }

    @Override
    public boolean hasKey(Invitation entity) {
        // False both for a null entity and for an entity whose id is still null, meaning it was
        // never inserted.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(Invitation entity) {
        // A null entity yields a null key instead of throwing, which is what lets hasKey accept
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write values back into existing entity instances,
        // through the three-argument readEntity and updateKeyAfterInsert.
        return true;
    }
    
    @Override
    public Invitation readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset, so a query that puts this table's columns after
        // others still works. For example, with offset 3, id is read from column 3 and
        // inviterNickname from column 15. Each nullable column is checked with isNull first so SQL
        // NULL becomes Java null. The two NOT NULL long columns are read directly.
        Invitation entity = new Invitation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // invitationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inviteCode
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // createdAt
            cursor.isNull(offset + 4) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 4)), // status
            cursor.getLong(offset + 5), // inviterId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inviterFirstName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inviterLastName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inviterEmail
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pictureUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // inviterGender
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // inviterIdentify
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // inviterNickname
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Invitation entity, int offset) {
        // Overwrites every field of an existing instance, including id, in the same column order
        // as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInvitationId(cursor.getLong(offset + 1));
        entity.setInviteCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A NULL CREATED_AT gives a null date. Any stored value, including 0, becomes a Date at
        // that many milliseconds since the epoch.
        entity.setCreatedAt(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setStatus(cursor.isNull(offset + 4) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setInviterId(cursor.getLong(offset + 5));
        entity.setInviterFirstName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInviterLastName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInviterEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPictureUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInviterGender(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInviterIdentify(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInviterNickname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Invitation entity, long rowId) {
        // Example: inserting an entity whose id was null gets rowId 7 from SQLite, so the entity's
        // id becomes 7 and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset and returns null for SQL NULL, without
        // building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
