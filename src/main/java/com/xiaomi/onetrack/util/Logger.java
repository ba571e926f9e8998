package com.xiaomi.onetrack.util;

/** The same log wrapper under the name some callers use. */
public class Logger extends Logger2 {
}
