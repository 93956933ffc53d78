package com.common.ejb;

import javax.ejb.Remote;

/**
 * Clients in other JVMs call these methods through the EJB container, so arguments and results
 * cross by serialization. Any signature change must reach the bean and every client together. User
 * type is an int in changePass and Inbox but a String in the sendMsg variants, so callers must
 * convert it. sendMsgByGate and sendMsgByCommon take no recipient type, unlike sendMsg and
 * sendMsgByDatam.
 */
@Remote
public interface CommonRemote {
    
    /**
     * Change password for user
     * @param userId User's ID
     * @param userType User type code
     * @param oldPassword Current password
     * @param newPassword New password
     */
    String changePass(String userId, int userType, String oldPassword, String newPassword);
    
    /**
     * Get user's inbox (messages)
     * @param userId User's ID
     * @param userType User type code
     */
    String Inbox(String userId, int userType);
    
    /**
     * Compose a message
     * @param senderId Sender ID
     * @param recipientId Recipient ID
     * @param message Message text
     */
    String Compose(String senderId, String recipientId, String message);
    
    /**
     * Notes for a user
     * @param userId User's ID
     * @param noteText Note text
     */
    String Notes(String userId, String noteText);
    
    /**
     * Send a message to another user
     * @param recipientId Recipient's ID
     * @param senderId Sender's ID
     * @param message Message text
     * @param recipientType Recipient's type code
     * @param subject Message subject
     * @param category Message category
     */
    String sendMsg(String recipientId, String senderId, String message, String recipientType, String subject, int category);
    
    /**
     * Send a message by a gate user
     * @param senderId Sender's ID
     * @param message Message text
     * @param subject Message subject
     * @param jailNo Sender's jail
     * @param category Message category
     */
    String sendMsgByGate(String senderId, String message, String subject, String jailNo, int category);
    
    /**
     * Send a message by a datam user
     * @param recipientId Recipient's ID
     * @param senderId Sender's ID
     * @param message Message text
     * @param recipientType Recipient's type code
     * @param subject Message subject
     * @param jailNo Sender's jail
     * @param category Message category
     */
    String sendMsgByDatam(String recipientId, String senderId, String message, String recipientType, String subject, String jailNo, int category);
    
    /**
     * Send a message by a common user
     * @param senderId Sender's ID
     * @param message Message text
     * @param subject Message subject
     * @param jailNo Sender's jail
     * @param category Message category
     */
    String sendMsgByCommon(String senderId, String message, String subject, String jailNo, int category);
    
}
