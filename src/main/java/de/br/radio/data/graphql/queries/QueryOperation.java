/*
 * Puts the variables of six query types behind one class and switches on kind in both methods.
 * marshaller returns a ResponseMarshaller for the cast query, and valueMap builds an ordered map
 * of variable names to values. Both methods cast the same stored operation, so kind and operation
 * have to agree on every call. Kinds 0 to 4 map to fixed query classes, and every other value maps
 * to StationQuery.
 */
package de.br.radio.data.graphql.queries;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;

import java.util.LinkedHashMap;
import java.util.Map;

/** Variables of the query selected by kind; optional inputs are only sent when defined. */
public final class QueryOperation extends Operation.Variables {
    /**
     * 0 program, 1 station contact, 2 current metadata, 3 station list with metadata, 4 station
     * list, and any other value a single station.
     */
    public final int kind;
    /**
     * Holds the query operation itself; its getters supply the variable values read below.
     */
    public final Operation variables;

    /**
     * kind must match the runtime class of operation. A mismatch throws ClassCastException on the
     * first marshaller() or valueMap() call.
     */
    public QueryOperation(Operation operation, int kind) {
        super();
        this.kind = kind;
        this.variables = operation;
    }

    @Override
    public final InputFieldMarshaller marshaller() {
        // Each case passes its own fixed number next to the cast query: kind 0 passes 8, each
        // later case adds three, and the default passes 23.
        switch (this.kind) {
            case 0:
                return new ResponseMarshaller((ProgramQuery) this.variables, 8);
            case 1:
                return new ResponseMarshaller((StationContactQuery) this.variables, 11);
            case 2:
                return new ResponseMarshaller((StationCurrentMetaDataQuery) this.variables, 14);
            case 3:
                return new ResponseMarshaller((StationListCurrentMetaDataQuery) this.variables, 17);
            case 4:
                return new ResponseMarshaller((StationListQuery) this.variables, 20);
            // Kind 5 and any unexpected value both end here, so the operation is cast to
            // StationQuery.
            default:
                return new ResponseMarshaller((StationQuery) this.variables, 23);
        }
    }

    @Override
    public final Map<String, Object> valueMap() {
        switch (this.kind) {
            case 0: {
                // id and startDate are put unconditionally, so a null value is stored under its
                // key. Example: id x, startDate d and an undefined channel give {id=x,
                // startDate=d}, and a defined channel adds a third entry after them.
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                ProgramQuery programQuery = (ProgramQuery) this.variables;
                map.put("id", programQuery.getId());
                map.put("startDate", programQuery.getStartDate());
                Input<?> distributionChannel = programQuery.getDistributionChannel();
                // The key is added only when the input is defined. Otherwise it is absent altogether,
                // which is not the same as present with a null value.
                if (distributionChannel.defined) {
                    map.put("distributionChannel", distributionChannel.value);
                }
                return map;
            }
            case 1: {
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                // id is the only variable of this query; there is no optional input to check.
                map.put("id", ((StationContactQuery) this.variables).getId());
                return map;
            }
            case 2: {
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                StationCurrentMetaDataQuery stationCurrentMetaDataQuery = (StationCurrentMetaDataQuery) this.variables;
                map.put("id", stationCurrentMetaDataQuery.getId());
                Input<?> distributionChannel = stationCurrentMetaDataQuery.getDistributionChannel();
                if (distributionChannel.defined) {
                    map.put("distributionChannel", distributionChannel.value);
                }
                return map;
            }
            case 3: {
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                StationListCurrentMetaDataQuery stationListCurrentMetaDataQuery = (StationListCurrentMetaDataQuery) this.variables;
                // Kinds 3 and 4 take no id. The map is empty when neither input is defined.
                Input<?> selectedDistributionChannels = stationListCurrentMetaDataQuery.getSelectedDistributionChannels();
                // Each input is checked on its own, so the map holds zero, one or both keys, with
                // selectedDistributionChannels first whenever it is present.
                if (selectedDistributionChannels.defined) {
                    map.put("selectedDistributionChannels", selectedDistributionChannels.value);
                }
                Input<?> distributionChannel = stationListCurrentMetaDataQuery.getDistributionChannel();
                if (distributionChannel.defined) {
                    map.put("distributionChannel", distributionChannel.value);
                }
                return map;
            }
            case 4: {
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                // Same variables in the same order as kind 3.
                StationListQuery stationListQuery = (StationListQuery) this.variables;
                Input<?> selectedDistributionChannels = stationListQuery.getSelectedDistributionChannels();
                if (selectedDistributionChannels.defined) {
                    map.put("selectedDistributionChannels", selectedDistributionChannels.value);
                }
                Input<?> distributionChannel = stationListQuery.getDistributionChannel();
                if (distributionChannel.defined) {
                    map.put("distributionChannel", distributionChannel.value);
                }
                return map;
            }
            default: {
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                // Example: id s1, distributionChannel undefined and previousHours defined as 3
                // give {id=s1, previousHours=3}; the keys keep the insertion order of id, channel,
                // then hours.
                StationQuery stationQuery = (StationQuery) this.variables;
                map.put("id", stationQuery.getId());
                Input<?> distributionChannel = stationQuery.getDistributionChannel();
                if (distributionChannel.defined) {
                    map.put("distributionChannel", distributionChannel.value);
                }
                Input<?> previousHours = stationQuery.getPreviousHours();
                if (previousHours.defined) {
                    map.put("previousHours", previousHours.value);
                }
                return map;
            }
        }
    }
}
