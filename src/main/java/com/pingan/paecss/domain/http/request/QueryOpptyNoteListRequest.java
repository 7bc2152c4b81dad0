/*
 * Describes the queryOpptyNote.mdo call that lists notes for one opportunity ID, with its reply
 * read into NoteListResponse. getTextParams adds opptyId as the sole parameter and returns the
 * supplied ParameterUtils' map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.NoteListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryOpptyNoteListRequest implements BaseRequest<NoteListResponse>{

	private final String opptyId;

	public QueryOpptyNoteListRequest(String opptyId) {
		this.opptyId = opptyId;
	}
	@Override
	public String getApiMethodName() {
		return "queryOpptyNote.mdo";
	}

	@Override
	public Class<NoteListResponse> getResponseClass() {
		return NoteListResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// No StringUtils.isNull check guards opptyId.
		paramUtils.addStringParam("opptyId", opptyId);
		return paramUtils.getParamsMap();
		
	}

}
