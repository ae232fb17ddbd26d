/*
 * Holds one message row for greenDAO. MessageDao binds and reads the nine stored fields by column
 * position, and checked is kept only in memory. MessageDao.readEntity calls the nine-argument
 * constructor in column order. The no-argument constructor gives an empty object that setters fill
 * in.
 */
package com.privenix.greendao.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.Date;

/**
 * A pushed message kept on the device. status "0" unread, "1" read; userType 3 teacher, 0 all.
 * The DAO classes in ..gen are written by hand in greenDAO 3.2.2's generated form (no Gradle
 * plugin here): keep them in step with these fields.
 */
@Entity
public class Message {
    /**
     * The boxed Long stays null until insert. MessageDao then writes the new row id back through
     * setId, and hasKey tells saved messages from unsaved ones by it.
     */
    @Id
    private Long id;
    private String userId;
    /**
     * Boxed, so a missing value is stored as NULL instead of 0.
     */
    private Integer userType;
    private String messageType;
    private String message;
    private String enMessage;
    private String messageBusinessId;
    private String status;
    /**
     * Stored as epoch milliseconds in an INTEGER column.
     */
    private Date createTime;
    // Delete-mode selection in the message list, not stored.
    @Transient
    private boolean checked;

    /**
     * The parameter order must match MessageDao's column ordinals 0 to 8. Swapping two of the
     * String parameters would still compile but would put values into the wrong columns.
     */
    public Message(Long id, String userId, Integer userType, String messageType, String message,
            String enMessage, String messageBusinessId, String status, Date createTime) {
        this.id = id;
        this.userId = userId;
        this.userType = userType;
        this.messageType = messageType;
        this.message = message;
        this.enMessage = enMessage;
        this.messageBusinessId = messageBusinessId;
        this.status = status;
        this.createTime = createTime;
    }

    public Message() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return this.userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEnMessage() {
        return this.enMessage;
    }

    public void setEnMessage(String enMessage) {
        this.enMessage = enMessage;
    }

    public String getMessageBusinessId() {
        return this.messageBusinessId;
    }

    public void setMessageBusinessId(String messageBusinessId) {
        this.messageBusinessId = messageBusinessId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * A Message newly built by readEntity starts with checked set to false, because the flag is
     * neither stored nor bound.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
