// Stand-in for the ad network's marker interface of the game's start activity (no members are used).
package com.qq.e.base;

public interface IStart extends IBase {
}
