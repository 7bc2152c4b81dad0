/*
 * Converts between text and objects of one class using a single XStream built on first use. The
 * format must be set before the first parse or toXmlorJson, because initXStream builds the XStream
 * only once and later setFormatString calls do not change it. In XML mode, unknown elements are
 * skipped, a collection converter and a date converter get top priority, and the root element
 * "Data" maps to the target class.
 */
package com.pingan.paecss.utils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.io.json.JettisonMappedXmlDriver;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import com.thoughtworks.xstream.mapper.MapperWrapper;

public class ObjectParser<T>{
	
	 private final Class<T> clazzClass;
	 private String formatString = "xml";
	 public ObjectParser(Class<T> clazzClass){
		 this.clazzClass = clazzClass;
	 }

	 private XStream xStream;
	 
	 private void  initXStream(){
		 if (xStream == null) {
				if (formatString.equals("json")) {
					xStream = new XStream(new JettisonMappedXmlDriver());
				} else {
					xStream = new XStream(){
					    @Override
					    protected MapperWrapper wrapMapper(MapperWrapper next) {
					        return new MapperWrapper(next) {
					            @Override
					            public boolean shouldSerializeMember(Class definedIn,
					                    String fieldName) {
					                try {
					                    // For names not declared on any class, a member is kept
					                    // only if the name resolves to a class; otherwise it is
					                    // ignored, so unknown elements do not fail the parse.
					                    return definedIn != Object.class || super.realClass(fieldName) != null;
					                } catch (CannotResolveClassException cnrce) {
					                    return false;
					                }
					            }
					        };
					    }
					};
					
					// Registered at very high priority so it is tried before XStream's built-in
					// converters.
					xStream.registerConverter(new CollectionConverter(xStream.getMapper()), XStream.PRIORITY_VERY_HIGH);  
					// 使用DateConverter指定日期的输出格式及可接受的解析格式
					String[] acceptDateFormat = {"yyyy-MM-dd"};
					// Dates are written as "yyyy-MM-dd HH:mm:ss" and read in that format or as
					// "yyyy-MM-dd".
					xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",acceptDateFormat), XStream.PRIORITY_VERY_HIGH);
				}
				xStream.autodetectAnnotations(true);
			}
	 }
 
	 /**
		 * @param formatString
		 *            the formatString to set
		 */
	public void setFormatString(String formatString) {
			this.formatString = formatString;
   }
	
	public T parse(String rsp) {
		initXStream();
		// Maps the root element "Data" to the target class before each parse; the cast to T is
		// unchecked.
		xStream.alias("Data", clazzClass);
		return (T)xStream.fromXML(rsp);
		
	}


	public String toXmlorJson(T obj){
		initXStream();
		return xStream.toXML(obj);
	}
	
}
