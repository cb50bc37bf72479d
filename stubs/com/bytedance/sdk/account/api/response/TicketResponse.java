// Stand-in for the passport (sign-in) SDK (outside code): an answer that carries a ticket.
package com.bytedance.sdk.account.api.response;

public class TicketResponse extends AccountResponse {
    private String ticket;

    public TicketResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }

    public String getTicket() {
        return ticket;
    }
}
