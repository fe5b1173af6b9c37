/*
 * Holds project-wide constants: a debug flag parsed from a string, plus empty nested classes for
 * grouping other constants.
 */
package com.allezo.test720.allezo;

/**
 * 项目全局变量配置类
 */

public class Const {

    public static final boolean debugMode = Boolean.parseBoolean("true");

    public class Message {

    }

    public class LoadData {

    }

    public class Net {

    }

    public class CipherConst {

    }

    // 通用
    public class Common {

    }

    // key
    public class Keys {

    }
}
