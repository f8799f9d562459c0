/*
 * One chat message: the sender's name, the text, its time and the sender's ID, all public strings
 * filled by the constructor.
 */
package rich.therichest.systemModels;

public class pojo_chat
{
    public String chatUserName;
    public String chatMessage;
    public String chatMessageTime;
    public String senderID;

    public pojo_chat(String chatUserName, String chatMessage, String chatMessageTime, String senderID) {
        this.chatUserName = chatUserName;
        this.chatMessage = chatMessage;
        this.chatMessageTime = chatMessageTime;
        this.senderID = senderID;
    }
}
