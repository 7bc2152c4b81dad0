/*
 * Extends XStream's collection converter so that, during unmarshalling, a list element whose class
 * the mapper cannot resolve is skipped instead of failing the whole parse.
 */
package com.pingan.paecss.utils;

import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.core.util.HierarchicalStreams;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.mapper.Mapper;

import java.util.Collection;

/**
 * 
 * 集合转换器：在XStream自带CollectionConverter的基础上，跳过无法识别的列表项节点，
 * 与ObjectParser忽略未知字段一样，服务端新增的节点不会使解析失败
 *
 */
public class CollectionConverter extends
		com.thoughtworks.xstream.converters.collections.CollectionConverter {

	public CollectionConverter(Mapper mapper) {
		super(mapper);
	}

	@Override
	protected void addCurrentElementToCollection(HierarchicalStreamReader reader,
			UnmarshallingContext context, Collection collection, Collection target) {
		try {
			// Only a probe: on failure the element is dropped and, when Logs.IS_DEBUG is set,
			// logged; otherwise the parent class reads it normally.
			HierarchicalStreams.readClassType(reader, mapper());
		} catch (CannotResolveClassException e) {
			if (Logs.IS_DEBUG) {
				Logs.v("忽略无法识别的列表项:" + reader.getNodeName());
			}
			return;
		}
		super.addCurrentElementToCollection(reader, context, collection, target);
	}
}
