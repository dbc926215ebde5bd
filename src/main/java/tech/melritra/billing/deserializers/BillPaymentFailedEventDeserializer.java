/*
 * Reads one JSON object into a BillPaymentFaildedEvent using five keys, each fetched from a tree
 * and passed to the builder. Any other keys in the object are read into the tree and then ignored.
 */
package tech.melritra.billing.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.events.BillPaymentFaildedEvent;

public class BillPaymentFailedEventDeserializer extends JsonDeserializer<BillPaymentFaildedEvent> {
    @Override
    public BillPaymentFaildedEvent deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonNode jsonNode = p.getCodec().readTree(p);
        Long id = jsonNode.get("id").asLong();
        Long billId = jsonNode.get("billId").asLong();
        // The timestamp text must carry an offset, and that offset is kept on the resulting
        // OffsetDateTime rather than normalised.
        OffsetDateTime eventDate = OffsetDateTime.parse(jsonNode.get("eventDate").asText(), DateTimeFormatter.ISO_DATE_TIME);
        Long subscriptionId = jsonNode.get("subscriptionId").asLong();
        Long subscriberId = jsonNode.get("subscriberId").asLong();


        return BillPaymentFaildedEvent.builder()
            .id(id)
            .billId(billId)
            .eventDate(eventDate)
            .subscriptionId(subscriptionId)
            .subscriberId(subscriberId)
            .build();
    }
}
