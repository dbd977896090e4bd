// Stand-in for the game SDK that loads this plug-in: marks the host's activity.
package com.qihoo.gamecenter.sdk.protocols;

public interface ActivityControlInterface
{
}
