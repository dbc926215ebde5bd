/*
 * Converts one JSON object into a BillExpiredEvent. The parser's codec reads the object into a
 * tree, eleven fields are taken by key and converted, and the builder assembles the event. Unlike
 * the created event, it carries an offer id but no pricing id, amounts or payment date.
 */
package tech.melritra.billing.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.enums.BillType;
import tech.melritra.billing.events.BillExpiredEvent;

public class BillExpiredEventDeserializer extends JsonDeserializer<BillExpiredEvent> {

    @Override
    public BillExpiredEvent deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // readTree consumes the whole object from the parser, so the reads below work on the tree
        // and not on the stream.
        JsonNode jsonNode = p.getCodec().readTree(p);

        Long id = jsonNode.get("id").asLong();
        Long billId = jsonNode.get("billId").asLong();
        OffsetDateTime eventDate = OffsetDateTime.parse(jsonNode.get("eventDate").asText(), DateTimeFormatter.ISO_DATE_TIME);
        Long subscriptionId = jsonNode.get("subscriptionId").asLong();
        Long subscriberId = jsonNode.get("subscriberId").asLong();
        Long applicationId = jsonNode.get("applicationId").asLong();
        // The order of reads has no effect, since every lookup is by key.
        BillType billType = BillType.valueOf(jsonNode.get("billType").asText());
        Long offerId = jsonNode.get("offerId").asLong();
        // The Integer and Long values are boxed from primitives, so none is ever null. A JSON null
        // reads as 0.
        Integer requestedUnits = jsonNode.get("requestedUnits").asInt();
        Integer requestedUsers = jsonNode.get("requestedUsers").asInt();
        String username = jsonNode.get("username").asText();

        return BillExpiredEvent.builder()
            .id(id)
            .billId(billId)
            .eventDate(eventDate)
            .subscriptionId(subscriptionId)
            .subscriberId(subscriberId)
            .applicationId(applicationId)
            .billType(billType)
            .offerId(offerId)
            .requestedUnits(requestedUnits)
            .requestedUsers(requestedUsers)
            .username(username)
            .build();
    }
}
