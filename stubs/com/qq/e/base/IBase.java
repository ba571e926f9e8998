// Stand-in for the ad network's marker interface of a game activity (no members are used).
package com.qq.e.base;

public interface IBase {
}
