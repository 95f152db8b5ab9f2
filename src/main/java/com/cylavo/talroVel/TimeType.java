/*
 * Enum with a single constant, usable wherever an IOrdinal is required.
 */
package com.cylavo.talroVel;

enum TimeType implements IOrdinal {
	TIME_COUNT
}
