/*
 * Serializable record of a reply: its sender, id, type, description, image and the Message it
 * answers.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.data.api.model.BasicUser;

import java.io.Serializable;

public class ReplyOnMessage implements Serializable {

    BasicUser sender;
    String id;
    int type;
    String description;
    Message message;
    String image;

}
