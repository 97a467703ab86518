// Stand-in for the GUI host: the G3 TCP Configuration card (a title only).
package com.ur.view.tcp.infrastructure;

public class G3TCPConfigurationTab extends TCPConfigurationTab {
}
