/*
 * Declares no members of its own and is marked with @ServiceImpl as a JsonFields implementation.
 */
package app.core.service.impl;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.api.common.settings.service.JsonFields;

@ServiceImpl
public class DefaultServiceImpl implements JsonFields {
}
