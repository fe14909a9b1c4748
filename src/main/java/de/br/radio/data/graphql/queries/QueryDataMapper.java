/*
 * Turns a GraphQL response into the data object of the query that kind selects. map delegates to
 * readData, which reads the first declared field with that query's nested reader and wraps the
 * result in the query's data class.
 */
package de.br.radio.data.graphql.queries;

import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;

public final class QueryDataMapper<T> implements ResponseFieldMapper<T> {
    /**
     * 0 to 5 select one of six query data types; any other value reads tracking config data.
     */
    public final int kind;

    public QueryDataMapper(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T map(ResponseReader reader) {
        // The cast is unchecked, so a kind that does not match T fails only where the caller uses
        // the result.
        return (T) readData(reader);
    }

    public final Object readData(ResponseReader reader) {
        switch (this.kind) {
            case 0:
                // Every case reads only index 0 of its type's field array, so each data type has
                // exactly one root object here.
                return new NodeData((NodeAsBroadcastService) reader.readObject(NodeData.Companion.getFIELDS()[0], NodeDataReader.INSTANCE));
            case 1:
                return new ProgramQueryData((StationContactNode) reader.readObject(ProgramQueryData.Companion.getFIELDS()[0], StationContactDataNodeMapper.INSTANCE));
            case 2:
                return new StationContactData((StationCurrentMetaDataNode) reader.readObject(StationContactData.Companion.getFIELDS()[0], StationCurrentMetaDataDataNodeMapper.INSTANCE));
            case 3:
                return new StationListData2((AudioBroadcastServices2) reader.readObject(StationListData2.Companion.getFields()[0], StationListCurrentMetaDataDataMapper.INSTANCE));
            case 4:
                return new StationListData((AudioBroadcastServices) reader.readObject(StationListData.Companion.getFIELDS()[0], StationListDataMapper.INSTANCE));
            case 5:
                return new StationNodeData((StationNode) reader.readObject(StationNodeData.Companion.getFIELDS()[0], StationDataNodeMapper.INSTANCE));
            default:
                return new TrackingConfigData((TackingConfig) reader.readObject(TrackingConfigData.Companion.getRESPONSE_FIELDS()[0], TrackingConfigDataMapper.INSTANCE));
        }
    }
}
