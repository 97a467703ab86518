// Stand-in for the GUI host: told each message a controller sends about what it did or refused.
package com.ur.polyscope.controllerinterface.robotmessage;

public interface RobotMessageListener {
    void handleRobotMessage(RobotMessage m);
}
