/*
 * Maps Message objects to rows of the MESSAGE table for greenDAO. The property ordinals 0 to 8,
 * the column order in createTable, the readEntity cursor offsets and the bindValues indexes
 * (ordinal plus one) all follow one order. Any change to Message's fields has to update all four
 * together. Null fields are left unbound and so store SQL NULL, and NULL columns read back as
 * null. _id is the key, and updateKeyAfterInsert writes SQLite's row id back into the entity.
 */
package com.privenix.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.privenix.greendao.model.Message;

// Written by hand in the form greenDAO 3.2.2's generator gives (no Gradle plugin in this build).
/** 
 * DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, the boolean marks the primary key and the
         * last is the SQL column name. Only Id is the key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property UserType = new Property(2, Integer.class, "userType", false, "USER_TYPE");
        public final static Property MessageType = new Property(3, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
        public final static Property EnMessage = new Property(5, String.class, "enMessage", false, "EN_MESSAGE");
        public final static Property MessageBusinessId = new Property(6, String.class, "messageBusinessId", false, "MESSAGE_BUSINESS_ID");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(8, java.util.Date.class, "createTime", false, "CREATE_TIME");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form so that the DAO belongs to that session and its identity scope.
     */
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, creating over an existing table does nothing instead of failing.
        // DaoMaster's onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting with a null id assigns
        // the next row id. CREATE_TIME holds epoch milliseconds in an INTEGER column.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"USER_TYPE\" INTEGER," + // 2: userType
                "\"MESSAGE_TYPE\" TEXT," + // 3: messageType
                "\"MESSAGE\" TEXT," + // 4: message
                "\"EN_MESSAGE\" TEXT," + // 5: enMessage
                "\"MESSAGE_BUSINESS_ID\" TEXT," + // 6: messageBusinessId
                "\"STATUS\" TEXT," + // 7: status
                "\"CREATE_TIME\" INTEGER);"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is missing. DevOpenHelper passes true when it
        // drops and rebuilds on an upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Statements are reused across entities. Clearing first makes sure a field that is null
        // here stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes start at 1 while ordinals start at 0, so id (ordinal 0) binds at index 1
        // and createTime (ordinal 8) binds at index 9.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            // The Integer is unboxed and widened to long, which SQLite stores as INTEGER.
            stmt.bindLong(3, userType);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(4, messageType);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
 
        String enMessage = entity.getEnMessage();
        if (enMessage != null) {
            stmt.bindString(6, enMessage);
        }
 
        String messageBusinessId = entity.getMessageBusinessId();
        if (messageBusinessId != null) {
            stmt.bindString(7, messageBusinessId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The Date is stored as its millisecond count, and readEntity rebuilds it with new
            // Date(long), so the exact instant comes back.
            stmt.bindLong(9, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // The platform statement is wrapped so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because the primitive getters cannot return
        // null. Without the test, a missing userType or createTime would come back as a value. The
        // arguments follow ordinals 0 to 8 in the order the Message constructor takes them.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // userType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // enMessage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // messageBusinessId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // createTime
        );
        return entity;
    }
     
    /**
     * Applies the same mapping to an existing object instead of creating a new one, so references
     * already held to that object see the fresh row.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMessageType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessageBusinessId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    /**
     * After an insert greenDAO passes in the new row id. Storing it in the entity lets later
     * updates and deletes find that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(Message entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * entity must not be null here. In greenDAO, save inserts when this is false and updates when
     * it is true.
     */
    @Override
    public boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    /**
     * Message objects are mutable, which the setter-based updateKeyAfterInsert and the fill-in
     * readEntity rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
