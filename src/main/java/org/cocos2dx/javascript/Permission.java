package org.cocos2dx.javascript;

// The type of MimoAdSdk's field permission; no member of it is used.
public class Permission {
}
